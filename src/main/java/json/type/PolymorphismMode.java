package json.type;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Ways in which polymorphism can be handled for JSON.
 */
public enum PolymorphismMode {
  NONE,
  ALL_JSON_OBJECTS,
  POLYMORPHIC;

  /**
   * Built once from values(), so it holds exactly the three constants declared above, in
   * declaration order.
   */
  private static final EnumEntries<PolymorphismMode> valueRegistry = EnumEntriesFactory.of(values());
}
