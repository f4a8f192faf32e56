/*
 * Open subclass of BaseStateHolder that adds no members of its own.
 */
package welderex.app

open class HubBaseStub : BaseStateHolder()
