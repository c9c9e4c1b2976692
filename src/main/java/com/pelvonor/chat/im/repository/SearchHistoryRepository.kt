/*
 * Keeps search terms in the app database. Writes and clears go through the disk-IO executor, and
 * reads come back as LiveData mapped from stored entities to SearchHistory objects. A single
 * shared instance is reached through instance.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelvonor.chat.db.models.SearchHistory
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.dao.SearchHistoryDao
import com.pelvonor.chat.im.db.entity.SearchHistoryEntity
import com.pelvonor.chat.im.util.AppExecutors

class SearchHistoryRepository {

    private fun searchHistoryDao(): SearchHistoryDao {
        val appDatabase = AppDBHelper.appDatabase
        // Throws if AppDBHelper has no database yet.
        return appDatabase!!.searchHistoryDao
    }

    fun add(name: String) {
        // The timestamp is taken when the task runs, not when add is called.
        AppExecutors.diskIO().execute(Runnable { searchHistoryDao().insert(SearchHistoryEntity(name, System.currentTimeMillis())) })
    }

    fun loadAll(): LiveData<List<SearchHistory>> {
        val dbSource = searchHistoryDao().loadAllLiveData()
        return transform(dbSource)
    }

    private fun transform(dbSource: LiveData<List<SearchHistoryEntity>>): LiveData<List<SearchHistory>> {
        val data = MediatorLiveData<List<SearchHistory>>()
        // A null list from the DAO throws; an empty one yields an empty list.
        data.addSource(dbSource, Observer<List<SearchHistoryEntity>> { value ->
            val list = value!!.map { entity ->
                val searchHistory = SearchHistory()
                searchHistory.name = entity.name
                searchHistory.time = entity.time
                searchHistory
            }
            data.value = list
        })
        return data
    }

    fun deleteAll() {
        AppExecutors.diskIO().execute {
            // Reads the full list first because deleteAll takes the entities to remove.
            val list = searchHistoryDao().loadAll()
            searchHistoryDao().deleteAll(*list.toTypedArray())
        }
    }

    private object SingleHolder {
        /**
         * Created once, on first read of instance.
         */
        val mInstance = SearchHistoryRepository()
    }

    companion object {
        val instance: SearchHistoryRepository
            get() = SingleHolder.mInstance
    }
}
