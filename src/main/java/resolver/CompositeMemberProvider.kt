/*
 * Combines several member providers into one, so a class's constructors, functions, properties and
 * names are gathered from all of them. The get methods build a fresh list from each provider's
 * output. The add methods let every provider write into the caller's collection. transformProperty
 * chains the providers and returns the last one's output. With an empty provider list, the lists
 * come back empty, the collections stay untouched and the property is returned as given.
 */
package resolver

import descriptors.ClassDescriptor
import descriptorimpl.PropertyDescriptor
import javaresolve.ResolverContext
import names.Name

// Передаёт каждый вызов всем провайдерам из inner в порядке следования в списке
class CompositeMemberProvider(private val inner: List<MemberProvider>) : MemberProvider {

    override fun getConstructors(
        thisDescriptor: ClassDescriptor,
        c: ResolverContext,
    ): List<ConstructorDescriptor> {
        // Results are concatenated in provider order, and duplicates across providers are kept
        // rather than merged.
        val result = ArrayList<ConstructorDescriptor>()
        for (provider in inner) {
            result.addAll(provider.getConstructors(thisDescriptor, c))
        }
        return result
    }

    override fun addFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>,
        c: ResolverContext,
    ) {
        // The same collection goes to each provider, so later providers receive it already holding
        // what earlier ones added.
        for (provider in inner) {
            provider.addFunctions(thisDescriptor, name, result, c)
        }
    }

    override fun addProperties(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<PropertyDescriptor>,
        c: ResolverContext,
    ) {
        for (provider in inner) {
            provider.addProperties(thisDescriptor, name, result, c)
        }
    }

    override fun getFunctions(
        thisDescriptor: ClassDescriptor,
        c: ResolverContext,
    ): List<FunctionDescriptor> {
        val result = ArrayList<FunctionDescriptor>()
        for (provider in inner) {
            result.addAll(provider.getFunctions(thisDescriptor, c))
        }
        return result
    }

    override fun getProperties(
        thisDescriptor: ClassDescriptor,
        c: ResolverContext,
    ): List<PropertyDescriptor> {
        val result = ArrayList<PropertyDescriptor>()
        for (provider in inner) {
            result.addAll(provider.getProperties(thisDescriptor, c))
        }
        return result
    }

    override fun addPropertiesToList(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<PropertyDescriptor>,
        c: ResolverContext,
    ) {
        // The same accumulation as addProperties, but the target is a MutableList rather than any
        // MutableCollection.
        for (provider in inner) {
            provider.addPropertiesToList(thisDescriptor, name, result, c)
        }
    }

    // каждый следующий провайдер получает результат предыдущего
    override fun transformProperty(
        thisDescriptor: ClassDescriptor,
        propertyDescriptor: PropertyDescriptor,
        c: ResolverContext,
    ): PropertyDescriptor {
        // With providers A then B, the result is B applied to A's output. With no providers, the
        // input comes back unchanged.
        var result = propertyDescriptor
        for (provider in inner) {
            result = provider.transformProperty(thisDescriptor, result, c)
        }

        return result
    }

    override fun addNames(
        thisDescriptor: ClassDescriptor,
        result: MutableList<Name>,
        c: ResolverContext,
    ) {
        // This method does no de-duplication of its own, so a name added by two providers can
        // appear twice.
        for (provider in inner) {
            provider.addNames(thisDescriptor, result, c)
        }
    }

}
