package app.db2

/**
 * 채널/메시지 저장 방식
 */
internal enum class StorageMode {
    /** 비활성화 */
    NONE,

    /** DB만 사용 */
    DB_ONLY,

    /** 메모리 캐시만 사용 */
    MEMORY_ONLY,

    /** DB + 메모리 캐시 둘 다 */
    DB_AND_MEMORY
}
