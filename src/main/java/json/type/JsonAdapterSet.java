/*
 * Joins serializer and deserializer roles with a RoutineStore and type information.
 */
package json.type;

import codec.JsonDeserializer;
import codec.JsonSerializer;

public interface JsonAdapterSet extends JsonSerializer, JsonDeserializer {

  RoutineStore getAdapter();

  TypeInfo getTypeInfo();
}
