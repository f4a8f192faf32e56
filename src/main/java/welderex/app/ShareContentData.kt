package welderex.app

/** What the entry-page share dialog shares: the entry [uwid] of the dictionary [dictType]. */
class ShareContentData(val uwid: String, val dictType: String?)
