/*
 * Holds UTF-8 as the default charset and a tag that is computed lazily, on first read, as the
 * class's simple name.
 */
package welderex.app

import java.nio.charset.Charset

object Defaults {

    val CHARSET: Charset = Charsets.UTF_8

    val tag: String by lazy(SimpleNameProvider)

    object SimpleNameProvider : () -> String {

        override fun invoke(): String {
            return Defaults::class.java.simpleName
        }
    }
}
