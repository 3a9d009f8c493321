/*
 * Lists three named regions and a catch-all for the rest.
 */
package util.device

enum class Region { US, GB, EU, REST_OF_WORLD }
