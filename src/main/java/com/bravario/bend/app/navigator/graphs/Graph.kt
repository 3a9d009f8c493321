/*
 * Nests serializable singleton objects that carry no fields, so each encodes as a fixed,
 * argument-free value.
 */
package com.bravario.bend.app.navigator.graphs

import kotlinx.serialization.Serializable

public class Graph {
    @Serializable
    public object AI

    @Serializable
    public object Account

    @Serializable
    public object DalneZo

    @Serializable
    public object FreeTier

    @Serializable
    public object Profile
}
