package welderex.app

/** The owner of a [TextBufferHolder]'s text (written from that class, which only holds one). */
interface TextOwner
