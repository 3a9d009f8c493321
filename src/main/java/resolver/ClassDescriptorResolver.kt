/*
 * Finds the descriptor for a Java class by one of three routes. Source classes with a qualified
 * name come from the resolver cache. Nested classes are looked up by name in the member scope of
 * their recursively resolved outer class. Other top-level classes come from the first package
 * fragment of their parent package.
 */
package resolver

import descriptors.ClassDescriptor
import lookup.NoLookupLocation
import resolvecache.JavaResolverCache
import javaresolve.PackageFragmentProvider
import javamodel.JavaClass
import javamodel.SourceKind

class ClassDescriptorResolver(
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName()

        return if (fqName != null && javaClass.sourceKind() == SourceKind.SOURCE) {
            javaResolverCache.findClass(fqName)
        } else {
            val outerClass = javaClass.outerClass()
            if (outerClass != null) {
                val outerClassDescriptor = resolveClass(outerClass)
                // A miss at any outer level, or a classifier that is not a class, yields null.
                outerClassDescriptor?.memberScope()?.findClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
            } else {
                if (fqName == null) return null
                packageFragmentProvider.findPackageFragments(fqName.parent())
                    .firstOrNull()
                    ?.findClassByJavaClass(javaClass)
            }
        }
    }
}
