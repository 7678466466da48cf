/*
 * Builds a tile from one character: a background image, a letter image loaded from
 * tileletters/<letter>.png, and a played flag that starts false.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Tile {

    char tileLetter;
    BaseActor tileImage;
    BaseActor tileLetterImage;
    boolean tilePlayed = false;

    public Tile (char tileLetter) {
        tileImage = new BaseActor();

        // '@' is stored and drawn as 'F', so it needs no image of its own.
        if (tileLetter == '@') {
            System.out.println("creating tile @");
            this.tileLetter = 'F';
        } else {
            this.tileLetter = tileLetter;
        }

        System.out.println("Creating tile with letter " + this.tileLetter);
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/tile.png")));
        tileLetterImage = new BaseActor();
        // The file name comes from the character itself; for example, 'A' loads tileletters/A.png.
        // A character with no matching file fails here.
        tileLetterImage.setTexture(new Texture(Gdx.files.internal("tileletters/" + this.tileLetter + ".png")));
        // The letter image ignores touches, so input on the tile never lands on the letter layer.
        tileLetterImage.setTouchable(Touchable.disabled);
    }
}
