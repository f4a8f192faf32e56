package welderex.app

/**
 * A 2-D offset in pixels; Offset(d) moves by d on both axes.
 */
class Offset(var x: Float, var y: Float) {
    constructor(distance: Float) : this(distance, distance)
}
