package welderex.app

/** Log tag of the PK (challenge) history sync. */
object PkLogTags {
    val TAG: String = PkLogTags::class.java.simpleName
}
