package app.reflect

import Gc.ClassDescriptor
import Gc.FunctionDescriptor

/**
 * Decides per function whether it is kept as a member of the given class.
 */
interface MemberFilter {
    /**
     * Determines if a function should be included in the class.
     */
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean
    
    /**
     * Default filter that accepts all functions.
     */
    object AcceptAllFilter : MemberFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor) = true
    }
    
    /**
     * Filter that excludes functions carrying the excluded annotation.
     */
    object NonAnnotatedFilter : MemberFilter {
        /**
         * Only the function's own annotations are checked. The class descriptor is ignored, so a
         * function on an annotated class still passes.
         */
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(ExcludedAnnotation.fqName)
        }
    }
}
