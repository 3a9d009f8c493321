/*
 * Content that produces a modified ShapeData from a source ShapeData.
 */
package drawing.content;

import model.ShapeData;

public interface PathModifier extends Content {
    ShapeData modifyPath(ShapeData source);
}
