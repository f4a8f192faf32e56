package welderex.app

/** "g1,g2" → [g1, g2] (blank parts left out). */
fun String.toGrantList(): List<String> = split(',').map { it.trim() }.filter { it.isNotEmpty() }
