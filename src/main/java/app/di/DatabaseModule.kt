/*
 * Builds the app's Room database on one fixed file name. It registers one migration per schema
 * step, from version 9 up to 50, so an installed database in that range is upgraded in place when
 * it opens instead of being rejected. The database is opened in TRUNCATE journal mode, and Room's
 * main-thread check is turned off, so DAO calls made on the UI thread run rather than throw.
 */
package app.di

import androidx.room.Room
import app.database.migration.Migration10To11
import app.database.migration.Migration11To12
import app.database.migration.Migration12To13
import app.database.migration.Migration13To14
import app.database.migration.Migration14To15
import app.database.migration.Migration15To16
import app.database.migration.Migration16To17
import app.database.migration.Migration17To18
import app.database.migration.Migration18To19
import app.database.migration.Migration19To20
import app.database.migration.Migration20To21
import app.database.migration.Migration21To22
import app.database.migration.Migration22To23
import app.database.migration.Migration23To24
import app.database.migration.Migration24To25
import app.database.migration.Migration25To26
import app.database.migration.Migration26To27
import app.database.migration.Migration27To28
import app.database.migration.Migration28To29
import app.database.migration.Migration29To30
import app.database.migration.Migration30To31
import app.database.migration.Migration31To32
import app.database.migration.Migration32To33
import app.database.migration.Migration33To34
import app.database.migration.Migration34To35
import app.database.migration.Migration35To36
import app.database.migration.Migration36To37
import app.database.migration.Migration37To38
import app.database.migration.Migration38To39
import app.database.migration.Migration39To40
import app.database.migration.Migration40To41
import app.database.migration.Migration41To42
import app.database.migration.Migration42To43
import app.database.migration.Migration43To44
import app.database.migration.Migration44To45
import app.database.migration.Migration45To46
import app.database.migration.Migration46To47
import app.database.migration.Migration47To48
import app.database.migration.Migration48To49
import app.database.migration.Migration49To50
import app.database.migration.Migration9To10
import com.quavivik.services.driver.data.RoomDatabase
import com.quavivik.services.driver.view.app.App

/**
 * Holds no state, so every provider call starts from a fresh builder.
 */
class DatabaseModule {

    /**
     * Reads App.instance for the context, so the App object must already exist when this runs.
     * Because the name is fixed, every call opens the same on-disk file.
     */
    fun provideDatabase(): RoomDatabase {
        // Room chains migrations by their start and end versions, not by list order, so a database
        // at version 12 runs 12→13, then 13→14, and so on up to 50. No destructive fallback is
        // set. If a version below 9 has no path, or a step in the chain is missing, opening that
        // database throws instead of wiping it.
        val db = Room
                .databaseBuilder(App.instance, RoomDatabase::class.java,
                        "courier_driver_database")
                .setJournalMode(androidx.room.RoomDatabase.JournalMode.TRUNCATE)
                .allowMainThreadQueries()
                .addMigrations(
                        Migration9To10(),
                        Migration10To11(),
                        Migration11To12(),
                        Migration12To13(),
                        Migration13To14(),
                        Migration14To15(),
                        Migration15To16(),
                        Migration16To17(),
                        Migration17To18(),
                        Migration18To19(),
                        Migration19To20(),
                        Migration20To21(),
                        Migration21To22(),
                        Migration22To23(),
                        Migration23To24(),
                        Migration24To25(),
                        Migration25To26(),
                        Migration26To27(),
                        Migration27To28(),
                        Migration28To29(),
                        Migration29To30(),
                        Migration30To31(),
                        Migration31To32(),
                        Migration32To33(),
                        Migration33To34(),
                        Migration34To35(),
                        Migration35To36(),
                        Migration36To37(),
                        Migration37To38(),
                        Migration38To39(),
                        Migration39To40(),
                        Migration40To41(),
                        Migration41To42(),
                        Migration42To43(),
                        Migration43To44(),
                        Migration44To45(),
                        Migration45To46(),
                        Migration46To47(),
                        Migration47To48(),
                        Migration48To49(),
                        Migration49To50()
                )
                .build()

        // Each call returns a newly built instance, so callers that need one shared database must
        // keep this result themselves.
        return db
    }
}
