package welderex.app

import java.lang.reflect.ParameterizedType

/**
 * Finds the view-model class a screen names as the first type argument of its generic base class
 * (e.g. `BaseVmDbActivity<WordsViewModel, ...>`), looking up the class chain from the screen.
 */
object VmClassUtil {
    fun getVmClass(owner: Any): Class<*> {
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                val argument = type.actualTypeArguments[0]
                if (argument is Class<*>) return argument
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("${owner.javaClass.name} names no view-model type")
    }
}
