/*
 * Joins serializer and deserializer factories with access to a RoutineStore.
 */
package json.type;

import codec.JsonDeserializerFactory;
import codec.JsonSerializerFactory;

public interface JsonAdapterProvider extends JsonSerializerFactory, JsonDeserializerFactory {

  RoutineStore getAdapter();
}
