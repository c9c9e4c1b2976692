/*
 * Builds a per-user Room database and, the first time that database file is created, copies the
 * user's chats, unread counts, messages and search history out of the older Realm store before
 * deleting the Realm file. init() closes any earlier database, stores the callback and builds the
 * new one. Room's create or open callback then leads to complete(), which syncs the chat list and
 * notifies the callback. On a fresh database the Realm copy runs on the disk executor and
 * complete() follows it there, while an existing database completes straight from onOpen. The DAO
 * accessors require init() to have run first.
 */
package com.pelvonor.chat.im.db

import android.util.Log

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.gson.JsonObject
import com.pelvonor.chat.db.models.LKChatMessage
import com.pelvonor.chat.db.models.Message
import com.pelvonor.chat.db.models.SearchHistory
import com.pelvonor.chat.modules.im.IMManager
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.im.Migration1To2
import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.dao.MessageDao
import com.pelvonor.chat.im.db.dao.SearchHistoryDao
import com.pelvonor.chat.im.db.dao.UnreadDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.im.db.entity.SearchHistoryEntity
import com.pelvonor.chat.im.db.entity.UnreadEntity
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.repository.UnreadRepository
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.common.db.RealmManager

import io.realm.Sort

import java.io.File

class AppDBHelper {

    companion object {

        /**
         * Receives onComplete once the database is ready; each init() call replaces it.
         */
        var callback: Callback? = null;

        /**
         * Null until init(); the private DAO accessors dereference it with !! and throw if it is
         * still null.
         */
        var appDatabase: AppDatabase? = null

        fun init(callback: Callback) {
            // Closing the earlier instance lets init() be called again, for example for a
            // different Login.uid, which selects a different database file.
            if (appDatabase != null) {
                appDatabase!!.close()
            }
            this.callback = callback;
            appDatabase = buildDatabase()

            // Room opens the database lazily on first access, so onCreate/onOpen below, and the
            // complete() they lead to, run only once a query reaches it, not during build().
            AppExecutors.diskIO().execute {
                UnreadRepository.getInstance().findUnreadByUid("")
            }


        }

        private fun buildDatabase(): AppDatabase {
            // The file name ends in Login.uid, so each user gets a separate database;
            // Migration1To2 upgrades an existing version 1 file to the version 2 schema.
            return Room.databaseBuilder(
                IMManager.context,
                AppDatabase::class.java, "RoomDatabase_" + Login.uid
            ).addMigrations(Migration1To2()).addCallback(object : RoomDatabase.Callback() {
                // Room calls onCreate before onOpen on a newly created file; this flag stops
                // onOpen from calling complete() a second time, because the background task
                // started in onCreate calls it after the Realm copy.
                var hasOnCreateCallback = false

                // A freshly created database is filled from the old Realm store before completing
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // The copy runs on the disk executor, off the thread that opened the database;
                    // complete() follows it in the same task, so listeners are notified only after
                    // the copied chats are inserted.
                    AppExecutors.diskIO()
                        .execute {
                            migratingFromRealm()
                            complete()
                        }
                    hasOnCreateCallback = true
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    if (!hasOnCreateCallback) {
                        complete()
                    }
                }
            }).build()
        }

        /**
         * Runs on the disk executor after a fresh creation, or on whichever thread opened the
         * database otherwise, so onComplete cannot assume the main thread.
         */
        private fun complete() {
            ChatListRepository.getInstance().syncChats()
            if (callback != null) {
                callback!!.onComplete()
            }
        }

        private fun chatDao(): ChatDao {
            return appDatabase!!.chatDao
        }

        private fun unreadDao(): UnreadDao {
            return appDatabase!!.unreadDao
        }

        private fun messageDao(): MessageDao {
            return appDatabase!!.messageDao
        }

        private fun searchHistoryDao(): SearchHistoryDao {
            return appDatabase!!.searchHistoryDao
        }

        /**
         * Order matters: the Realm instance must be initialised before the three copy steps read
         * from it, and closed before its file is deleted; if any copy step throws, the exception
         * leaves before the close and delete, so the Realm file stays on disk.
         */
        private fun migratingFromRealm() {
            val realmName = "chat_${Login.uid}.realm"
            RealmManager.init(IMManager.context, realmName)
            migratingFromRealmChat()
            migratingFromRealmMessage()
            migratingFromRealmSearchHistory()
            RealmManager.getRealmInstance().close()
            // Only the deletion is guarded; a failure here is printed and the already copied Room
            // data is kept.
            try {
                val realmFile = File(IMManager.context.filesDir, realmName)
                Log.d("AppDBHelper", "migratingFromRealm: ${realmFile.absolutePath}")
                if (realmFile.exists()) {
                    realmFile.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun getChatMessageList(): List<LKChatMessage> {
            // Chats come back with the highest sort value first and, among equal sort values, the
            // most recently updated first.
            return RealmManager.getRealmInstance()
                .where(LKChatMessage::class.java)
                .findAll()
                .sort("sort", Sort.DESCENDING, "updated_at", Sort.DESCENDING)
        }

        private fun migratingFromRealmChat() {
            val chatMessageList = getChatMessageList()
            if (chatMessageList != null) {
                // Each chat keeps only its data type and last message as JSON in ChatEntity's
                // data; null strings become empty strings so none of these fields is null.
                val chatEntities = chatMessageList.map { chatMessage ->
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("data_type", chatMessage.data_type ?: "")
                    jsonObject.addProperty("content", chatMessage.last_msg ?: "")
                    val dataJson = jsonObject.toString()
                    val chatEntity = ChatEntity(dataJson)
                    chatEntity.uid = chatMessage.uid.toString()
                    chatEntity.nickname = chatMessage.nickname ?: ""
                    chatEntity.avatar = chatMessage.avatar ?: ""
                    chatEntity.chatType = chatMessage.chat_type ?: ""
                    chatEntity.canSort = chatMessage.isCan_sort
                    chatEntity.sort = chatMessage.sort
                    chatEntity.lastTime = chatMessage.last_time
                    chatEntity.updatedAt = chatMessage.updated_at
                    chatEntity.draft = chatMessage.draft ?: ""
                    chatEntity
                }
                chatDao().insertAll(chatEntities)
                // Unread counts go to their own table keyed by the chat uid as a string; for
                // example uid 42 with 3 unreads becomes UnreadEntity("42", 3).
                val unreadEntities = chatMessageList.map { chatMessage ->
                    UnreadEntity(chatMessage.uid.toString(), chatMessage.getUnreads().toLong())
                }
                unreadDao().insertAll(unreadEntities)
            }
        }

        private fun getAllMessage(): List<Message> {
            // Messages flagged with is_delete true are skipped and never copied.
            return RealmManager.getRealmInstance()
                .where(Message::class.java)
                .notEqualTo("is_delete", true)
                .findAll()
        }

        private fun migratingFromRealmMessage() {
            val messageList = getAllMessage()
            if (messageList != null) {
                // Every message gets one flat JSON object carrying the fields of all message
                // kinds, whatever its type; only id, cover and filename are chosen per msg_type by
                // the helpers below. The effect, coin_log and direct keys are always written as
                // empty strings, and custom_content fills both item and custom.
                val messageEntities = messageList.map { message ->
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("data_type", getDataType(message.msg_type))
                    jsonObject.addProperty("content", message.msg_content ?: "")
                    jsonObject.addProperty("title", message.video_chat_tips_title)
                    jsonObject.addProperty("intro", message.video_chat_tips_intro)
                    jsonObject.addProperty("fei_intro", message.video_chat_tips_fei_intro)
                    jsonObject.addProperty("prefix_text", message.gift_prefix_text)
                    jsonObject.addProperty("prefix_text_to", message.gift_prefix_text_to)
                    addId(jsonObject, message)
                    jsonObject.addProperty("gift_id", message.gift_id)
                    jsonObject.addProperty("uid", message.from_uid)
                    jsonObject.addProperty("to_uid", message.to_uid)
                    jsonObject.addProperty("is_seen", message.is_seen)
                    addCover(jsonObject, message)
                    jsonObject.addProperty("cover_filename", message.video_cover_filename)
                    jsonObject.addProperty("length", message.video_length)
                    jsonObject.addProperty("name", message.gift_name)
                    addFilename(jsonObject, message)
                    jsonObject.addProperty("room_cover", message.share_dating_room_cover)
                    jsonObject.addProperty("dating_id", message.share_dating_dating_id)
                    jsonObject.addProperty("bottom_text_left", message.share_dating_bottom_text_left)
                    jsonObject.addProperty("bottom_text_right", message.share_dating_bottom_text_right)
                    jsonObject.addProperty("number", message.gift_number)
                    jsonObject.addProperty("price", message.gift_price)
                    jsonObject.addProperty("effect_audio", "")
                    jsonObject.addProperty("effect_length", "")
                    jsonObject.addProperty("effect_pic", "")
                    jsonObject.addProperty("duration", message.voice_Duration)
                    jsonObject.addProperty("url", message.voice_path)
                    jsonObject.addProperty("gif_id", message.gif_id)
                    jsonObject.addProperty("item", message.custom_content)
                    jsonObject.addProperty("custom", message.custom_content)
                    jsonObject.addProperty("coin_log", "")
                    jsonObject.addProperty("direct", "")
                    val dataJson = jsonObject.toString()
                    val messageEntity = MessageEntity(dataJson)
                    messageEntity.chatTextId = message.chat_text_id ?: ""
                    messageEntity.msgUid = message.msg_uid.toString()
                    messageEntity.uid = message.from_uid.toString()
                    messageEntity.toUid = message.to_uid.toString()
                    messageEntity.createdAtMs = message.timestamp
                    messageEntity.staffNickname = message.staff_nickname ?: ""
                    // Every copied message gets the NORMAL state.
                    messageEntity.state = MessageState.NORMAL
                    messageEntity
                }
                messageDao().insertAll(messageEntities)
            }
        }

        /**
         * Only msg_type 4 and 5 (private_photo and private_video in getDataType) get an id key;
         * every other type leaves it out.
         */
        private fun addId(jsonObject: JsonObject, message: Message) {
            if (message.msg_type == 4) {
                jsonObject.addProperty("id", message.photo_id)
            }
            if (message.msg_type == 5) {
                jsonObject.addProperty("id", message.video_id)
            }
        }

        /**
         * Same split as addId: photo_cover for type 4, video_cover for type 5, and no cover key
         * for any other type.
         */
        private fun addCover(jsonObject: JsonObject, message: Message) {
            if (message.msg_type == 4) {
                jsonObject.addProperty("cover", message.photo_cover)
            }
            if (message.msg_type == 5) {
                jsonObject.addProperty("cover", message.video_cover)
            }
        }

        /**
         * Types 2, 4, 5 and 16 each take the filename from their own column, for example
         * gif_file_name for 16; any other type has no filename key.
         */
        private fun addFilename(jsonObject: JsonObject, message: Message) {
            if (message.msg_type == 2) {
                jsonObject.addProperty("filename", message.gift_file_name)
            }
            if (message.msg_type == 4) {
                jsonObject.addProperty("filename", message.photo_file_name)
            }
            if (message.msg_type == 5) {
                jsonObject.addProperty("filename", message.video_filename)
            }
            if (message.msg_type == 16) {
                jsonObject.addProperty("filename", message.gif_file_name)
            }
        }

        private fun getSearchHistory(): List<SearchHistory> {
            // Sorted by ascending time, so rows are inserted oldest search first.
            return RealmManager.getRealmInstance()
                .where(SearchHistory::class.java)
                .sort("time", Sort.ASCENDING)
                .findAll()
        }

        private fun migratingFromRealmSearchHistory() {
            val searchHistoryList = getSearchHistory()
            if (searchHistoryList != null) {
                val searchHistoryEntities = searchHistoryList.map { searchHistory ->
                    SearchHistoryEntity(searchHistory.name, searchHistory.time)
                }
                searchHistoryDao().insertAll(searchHistoryEntities)
            }
        }

        /**
         * Maps Realm msg_type codes to the data_type strings stored in the JSON; for example 15
         * gives "audio", and any code outside 1 to 25, such as 0, gives "unknown".
         */
        private fun getDataType(msgType: Int): String {
            return when (msgType) {
                1 -> "text"
                2 -> "gift"
                3 -> "chat"
                4 -> "private_photo"
                5 -> "private_video"
                6 -> "tip"
                7 -> "user_gift_log"
                8 -> "photo_pay"
                9 -> "video_pay"
                10 -> "user_block"
                11 -> "user_relation"
                12 -> "user_bag_new_item"
                13 -> "notice"
                14 -> "private_pay"
                15 -> "audio"
                16 -> "gif_face"
                17 -> "custom"
                18 -> "picture"
                19 -> "video"
                20 -> "video_chat_tips"
                21 -> "share_dating"
                22 -> "demand_gift_chat"
                23 -> "girl_dynamic_update"
                24 -> "room_at"
                25 -> "bottle"
                else -> "unknown"
            }
        }
    }

    /**
     * Implemented by the caller of init() to learn when the database is ready, after
     * ChatListRepository.syncChats() has been called.
     */
    interface Callback {
        fun onComplete()
    }
}
