package app.reflect

import Gc.ClassDescriptor
import fd.Name

/**
 * Interface for supplying additional members of a class.
 */
interface MemberProvider {
    /**
     * Gets constructors for a class.
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<Any>

    /**
     * Gets nested classes for a class.
     */
    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<Any>

    /**
     * Gets functions with a specific name for a class.
     */
    fun getFunctionsByName(name: Name, classDescriptor: ClassDescriptor): Collection<Any>

    /**
     * Gets properties for a class.
     */
    fun getProperties(classDescriptor: ClassDescriptor): Collection<Any>
    
    /**
     * Default implementation that provides no members.
     */
    object NoMembersProvider : MemberProvider {
        // Each member returns an empty list rather than null, so callers can iterate the result
        // with no null check.
        override fun getConstructors(classDescriptor: ClassDescriptor) = emptyList<Any>()
        override fun getNestedClasses(classDescriptor: ClassDescriptor) = emptyList<Any>()
        override fun getFunctionsByName(name: Name, classDescriptor: ClassDescriptor) = emptyList<Any>()
        override fun getProperties(classDescriptor: ClassDescriptor) = emptyList<Any>()
    }
}
