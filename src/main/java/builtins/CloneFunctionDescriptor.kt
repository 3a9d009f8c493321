/*
 * Supplies a member scope for a given class in which one function is declared: a parameterless
 * `clone` that returns the built-in Any type and is called on an instance of that class.
 */
package builtins

import annotations.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.DescriptorVisibilities
import descriptors.Modality
import descriptors.SourceElement
import descriptorutil.builtIns
import impl.SimpleFunctionDescriptorImpl
import name.Name
import scopes.GivenFunctionsMemberScope
import storage.StorageManager

class CloneFunctionDescriptor(
    storageManager: StorageManager,
    containingClass: ClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptorImpl> {
        val cloneFunction = SimpleFunctionDescriptorImpl.create(
            containingClass,
            Annotations.EMPTY,
            cloneName,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE
        )

        // The three empty lists plus the class's own receiver give a function with no declared
        // parameters; OPEN lets subclasses override it and PROTECTED limits where it can be
        // called.
        cloneFunction.initialize(
            null,
            containingClass.thisAsReceiverParameter,
            listOf(),
            listOf(),
            listOf(),
            containingClass.builtIns.anyType,
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED
        )

        return listOf(cloneFunction)
    }

    companion object {
        /**
         * A single shared name, reused by every scope of this kind.
         */
        val cloneName = Name.identifier("clone")
    }
}
