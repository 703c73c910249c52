package app.db2

import chat.message.BaseMessage

/**
 * 用于处理数据库更新结果的回调
 */
internal interface UpsertResultHandler {
    /** 当数据库更新完成后调用 */
    fun onUpserted(upsertResult: MessageChange)

    /** 当数据库取消更新时调用 */
    fun onCanceled(canceledMessage: BaseMessage)
}
