package welderex.app

class JsonResultCollector(
    private val result: StringBuilder,
    private val callback: (isLastFrame: Boolean, result: String) -> Unit) : (Boolean, String?) -> Unit {

    override fun invoke(isLast: Boolean, line: String?) {
        if (!line.isNullOrEmpty()) {
            result.append(line)
        }
        // Once isLast is true, the whole text is sent with code fences and "json\n" removed.
        if (isLast) {
            val text = result.toString().replace("```", "").replace("json\n", "")
            callback.invoke(true, text)
        }
    }
}
