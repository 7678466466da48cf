/*
 * Draws one texture region as a scene2d actor, taking the batch tint from the actor's colour and
 * fading with its parent. The constructor leaves the region without a texture, so setTexture or a
 * direct assignment to region has to fill it before a draw shows anything.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region with its own colour, alpha, position, origin, scale and
 * rotation.
 */
public class BaseActor extends Actor {
    public TextureRegion region;

    public BaseActor() {
        region = new TextureRegion();
    }

    /**
     * Points the region at the whole texture and sizes the actor to it.
     */
    public void setTexture(Texture texture) {
        region.setRegion(texture);
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Alpha is multiplied by parentAlpha so a group that fades also fades this actor; for
        // example, colour alpha 0.5 under a parent at 0.5 draws at 0.25. The batch keeps this
        // colour after draw returns.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Origin is the pivot for both scale and rotation, so those turn and grow about it rather
        // than about the lower-left corner.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
