/*
 * Holds one slot of the answer row as two actors, a background tile and a letter image on top of
 * it. showLetter, removeLetter and markBought each dispose the current background texture before
 * loading its replacement, so each tile owns one background texture at a time.
 */
package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class AnswerTile {
    BaseActor tileImage;// empty, full, or red (bought) tile
    BaseActor tileLetterImage;
    boolean hasLetter =false;
    boolean letterBought;
    int originalPosition =15; //position of the tile before an answer has been found
    /**
     * The character '0' stands for no letter; removeLetter resets to it.
     */
    char tileLetter = '0';
    Texture nullImage;

    public AnswerTile(){
        letterBought = false;
        tileImage = new BaseActor();
        tileLetterImage = new BaseActor();
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
        nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));

    }

    public void showLetter(char letter) {
        tileLetter = letter;
        hasLetter = true;
        tileImage.region.getTexture().dispose();
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile.png")));
        // The '@' character shows the 'A' image; any other letter loads
        // smalltileletters/<letter>_small.png, so each letter passed in needs a matching asset.
        if(tileLetter == '@'){
            tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/" + 'A' + "_small.png")));
        }else{
            tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/" + letter + "_small.png")));
        }
        // Taps go to the background tile, not to the letter image lying over it.
        tileLetterImage.setTouchable(Touchable.disabled);
    }

    public void removeLetter(){
        tileLetter = '0';
        tileImage.region.getTexture().dispose();
        tileLetterImage.region.getTexture().dispose();
        // Points the letter actor at the shared nullImage, loaded once in the constructor, rather
        // than loading a fresh blank texture.
        tileLetterImage.setTexture(nullImage);
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));


    }

    public void markBought(){
        // The red tile marks a bought letter; nothing in this class sets letterBought back to
        // false.
        letterBought = true;
        tileImage.region.getTexture().dispose();
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile_red.png")));
    }
}
