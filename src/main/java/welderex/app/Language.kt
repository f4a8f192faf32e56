/*
 * Two-value enum naming the Chinese and English languages.
 */
package welderex.app

enum class Language {
    CHINESE,
    ENGLISH,
}
