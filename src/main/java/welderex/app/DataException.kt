package welderex.app

/**
 * 数据异常
 */
internal class DataException(message: String) : Exception(message)
