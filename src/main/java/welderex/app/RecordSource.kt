package welderex.app

/** Where a learning record belongs: the plan (study source) it was practised under. */
class RecordSource(val indexKey: String)
