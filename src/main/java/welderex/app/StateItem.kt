package welderex.app

/** A value a Compose state holds (written from StateSetterLambda, which sets one). */
interface StateItem
