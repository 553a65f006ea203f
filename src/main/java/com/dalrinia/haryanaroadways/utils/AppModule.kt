package com.dalrinia.haryanaroadways.utils

import android.content.Context
import androidx.room.Room
import com.dalrinia.haryanaroadways.db.BusDatabase
import com.dalrinia.haryanaroadways.db.MetroDatabase
import com.dalrinia.haryanaroadways.db.SearchDaoBus
import com.dalrinia.haryanaroadways.db.SearchDaoMetro
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideBusDatabase(@ApplicationContext context: Context): BusDatabase =
        Room.databaseBuilder(context, BusDatabase::class.java, "bus_database").build()

    /**
     * MetroDatabase is at version 2 with no migration: an older file is dropped and recreated.
     */
    @Provides
    @Singleton
    fun provideMetroDatabase(@ApplicationContext context: Context): MetroDatabase =
        Room.databaseBuilder(context, MetroDatabase::class.java, "metro_database")
            .fallbackToDestructiveMigration(true)
            .build()

    @Provides
    fun provideRecentSearchDaoBus(appDatabase: BusDatabase): SearchDaoBus = appDatabase.recentSearchDao()

    @Provides
    fun provideRecentSearchDaoMetro(appDatabase: MetroDatabase): SearchDaoMetro =
        appDatabase.recentSearchDao()

    @Provides
    @Singleton
    fun provideSharedPref(@ApplicationContext context: Context): SharedPref = SharedPref(context)
}
