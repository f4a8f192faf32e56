package welderex.app

import java.nio.charset.Charset

object Defaults {

    val CHARSET: Charset = TextCharsets.DEFAULT

    val tag: String by lazy(SimpleNameProvider)

    object SimpleNameProvider : () -> String {

        override fun invoke(): String {
            return Defaults::class.java.simpleName
        }
    }
}
