/*
 * Supplies a shape's outline as a Path, rebuilt from an animated shape value and cached between
 * calls. setContents wires in earlier sibling contents: simultaneous merge-path data joins a
 * MergePathsGroup and reports its changes back here, and path modifiers go to the shape animation.
 * Any such change clears the cache flag and invalidates the drawable.
 */
package drawing.content;

import android.graphics.Path;

import animation.BaseAnimation;
import animation.ShapeAnimation;

import layer.Layer;

import model.MergePathsModel;
import model.ShapePathModel;

import player.PlayerDrawable;

import java.util.ArrayList;
import java.util.List;

public class MergePathsContent implements PathProvider, BaseAnimation.AnimationListener, Content {
    private final Path path = new Path();
    private final PlayerDrawable drawable;
    private final String name;
    private final MergePathsGroup pathMerger = new MergePathsGroup();
    private final ShapeAnimation shapeAnimation;
    private final boolean hidden;
    /**
     * Stays false until the first successful build, and is cleared again by each invalidation.
     */
    private boolean pathValid;

    public MergePathsContent(PlayerDrawable drawable, Layer layer, ShapePathModel mergePaths) {
        this.name = mergePaths.getName();
        this.hidden = mergePaths.isHidden();
        this.drawable = drawable;
        this.shapeAnimation = mergePaths.getShapePath().createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addListener(this);
    }

    private void invalidatePath() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Stays null when no PathModifier precedes this content, and the shape animation then
        // receives null.
        List<PathModifier> pathModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = (Content) contentsBefore.get(i);
            // Only SIMULTANEOUSLY merge data is grouped. Data in any other mode falls through to
            // the PathModifier check.
            if (content instanceof MergePathsData
                    && ((MergePathsData) content).getMergeMode() == MergePathsModel.MergeMode.SIMULTANEOUSLY) {
                MergePathsData mergePaths = (MergePathsData) content;
                pathMerger.add(mergePaths);
                mergePaths.addListener(this);
            } else if (content instanceof PathModifier) {
                if (pathModifiers == null) {
                    pathModifiers = new ArrayList<>();
                }
                pathModifiers.add((PathModifier) content);
            }
        }
        shapeAnimation.setPathModifiers(pathModifiers);
    }

    @Override
    public Path getPath() {
        // The cache is used only while it is valid and the animation has no value callback;
        // otherwise the path is rebuilt on every call.
        if (pathValid && !shapeAnimation.hasValueCallback()) {
            return path; // Cached
        }

        path.reset();

        // A hidden shape caches an empty path, which is returned until the next invalidation.
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path shapePath = (Path) shapeAnimation.getValue();
        // A null shape value returns the emptied path without marking it valid, so the next call
        // tries to build it again.
        if (shapePath == null) return path;
        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);

        pathMerger.apply(path);
        pathValid = true;
        return path;
    }
}
