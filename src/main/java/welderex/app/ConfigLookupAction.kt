/*
 * Looks up the holder's config key in ConfigRegistry anew on every invocation.
 */
package welderex.app

class ConfigLookupAction(private val holder: ConfigHolder) : () -> Any? {
    override fun invoke(): Any? {
        return ConfigRegistry.lookup(holder.configKey)
    }
}
