/*
 * Declares an empty class with no body, supertype or members.
 */
package cn.telleto.android.digitize.module.dict.ui

class WordSearchV5Activity
