package welderex.app

class TagHolder {

    companion object {
        @JvmStatic
        private val tag = lazy { TagHolder::class.java.simpleName }
    }
}
