package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvonor.chat.im.db.entity.SearchHistoryEntity

/** Search keywords (table search_history), keyed by the keyword itself. */
@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistoryEntity: SearchHistoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entityList: List<SearchHistoryEntity>)

    @Query("SELECT * FROM search_history ORDER BY time DESC")
    fun loadAllLiveData(): LiveData<List<SearchHistoryEntity>>

    @Query("SELECT * FROM search_history ORDER BY time DESC")
    fun loadAll(): List<SearchHistoryEntity>

    @Delete
    fun deleteAll(vararg entities: SearchHistoryEntity)
}
