package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import java.util.Random;

/**
 * Game screen that animates tile explosions and the hopping birds on the main stage.
 */
public class GameScreen extends BaseScreen {

	Tile[] tile;

	BaseActor jumpingBird;
	BaseActor[] jumpingBirds;
	Timer.Task jumpTimer;

	private void explodeTile (int tileNum) {
		// Only the first eight slots get a shard; one shard is made for each pass of the loop
		// below.
		BaseActor[] explodingTiles = new BaseActor[10];
		Random random = new Random();
		for (int i = 0; i < 8; i++) {
			// nextInt(4) + 1 gives 1 to 4, so each shard gets one of the four colour textures.
			int randColor = random.nextInt((4-1) + 1) + 1;
			explodingTiles[i] = new BaseActor();
			if (randColor == 1) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_blue.png"))); }
			else if (randColor == 2) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_purple.png"))); }
			else if (randColor == 3) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_orange.png"))); }
			else if (randColor == 4) { explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_pink.png"))); }

			// Each shard is centred on the tile's centre before it flies off.
			explodingTiles[i].setPosition((tile[tileNum].tileImage.getX() + tile[tileNum].tileImage.getWidth()/2) - explodingTiles[i].getWidth()/2,
					(tile[tileNum].tileImage.getY() + tile[tileNum].tileImage.getHeight()/2) - explodingTiles[i].getHeight()/2);
			mainStage.addActor(explodingTiles[i]);

			// Shards are hidden at once so they stay invisible during the one-second delay below.
			explodingTiles[i].addAction(Actions.fadeOut(0));

			// Gives 10 to 54. The sign flip below keeps the size, so every shard travels at least
			// 10% of the world size on each axis.
			int randNumX = random.nextInt(45) + 10;
			int randNumY = random.nextInt(45) + 10;
			// Even offsets fly to the left / downwards
			if ((randNumX % 2) == 0) { randNumX *= -1; }
			if ((randNumY % 2) == 0) { randNumY *= -1; }

			// For example, 23 gives 0.23 (23% of the world width to the right), and 22 gives -0.22
			// (22% to the left).
			float moveX = (randNumX/100f);
			float moveY = (randNumY/100f);

			// The three sequences run side by side and each waits the same one second. Movement,
			// fade and shrink therefore share the same 1.5s window, and only this one removes the
			// actor.
			explodingTiles[i].addAction(Actions.sequence(
					Actions.delay(1),
					Actions.fadeIn(0),
					Actions.moveBy((viewport.getWorldWidth() * moveX), (viewport.getWorldHeight() * moveY), 1.5f, Interpolation.exp10Out),
					Actions.removeActor()
			));

			explodingTiles[i].addAction(
					Actions.sequence(
							Actions.delay(1),
							Actions.fadeOut(1.5f)
					)
			);

			explodingTiles[i].addAction(
					Actions.sequence(
							Actions.delay(1),
							Actions.scaleTo(0.25f, 0.25f, 1.5f)
					)
			);
		}
	}

	private void initSingleJumpingBird() {
		Random random = new Random();
		// nextInt(8) gives 0 to 7, which maps to bird_1 to bird_8 below.
		int randBird = random.nextInt((7-0) + 1) + 0;
		jumpingBird = new BaseActor();
		jumpingBird.setTexture(new Texture(Gdx.files.internal("birds/bird_" + (randBird + 1) + ".png")));
		// Starts centred 10% of the width past the left edge, at 61% of the height.
		jumpingBird.setPosition((viewport.getWorldWidth() * -0.1f) - jumpingBird.getWidth()/2, (viewport.getWorldHeight() * 0.61f) - jumpingBird.getHeight()/2);
		mainStage.addActor(jumpingBird);
		// The origin is at the bottom centre, so the squash scales keep the feet on the ground.
		jumpingBird.setOrigin(jumpingBird.getWidth()/2, 0);
		jumpingBird.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(1), Actions.fadeIn(0.5f)));

		// After 30s the bird squashes and then hops half its width up and back, 24 times. Each hop
		// takes 0.2 + 0.4 + 0.7 = 1.3s, so the hopping lasts 31.2s.
		jumpingBird.addAction(Actions.sequence(Actions.delay(30), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
				Actions.moveBy(0f, jumpingBird.getWidth()/2, 0.4f, Interpolation.exp5Out),
				Actions.moveBy(0f, -jumpingBird.getWidth()/2, 0.7f, Interpolation.bounceOut)));

		// Runs alongside the hops. Over 24s the centre goes from -0.1 to 1.1 of the width (off the
		// right edge), back to 0.9, then out to 1.1 again. The last 7.2s of hopping happen off
		// screen.
		jumpingBird.addAction(Actions.sequence(
				Actions.delay(30),
				Actions.moveBy((viewport.getWorldWidth() * 1.2f), 0, 20f),
				Actions.moveBy(-(viewport.getWorldWidth() * 0.2f), 0, 2f),
				Actions.moveBy(viewport.getWorldWidth() * 0.2f, 0, 2f)
		)
		);
	}
	/**
	 * Only valid after initSingleJumpingBird. The texture is disposed here, so the actor must not
	 * be drawn again.
	 */
	private void removeSingleJumpingBird() {
		jumpingBird.remove();
		jumpingBird.region.getTexture().dispose();
	}

	private void showJumpingBirds() {
		jumpingBirds = new BaseActor[8];
		for (int i = 0; i < 8; i++) {
			jumpingBirds[i] = new BaseActor();
			jumpingBirds[i].setTexture(new Texture(Gdx.files.internal("birds/bird_" + (i + 1) + ".png")));
			// Centres run from 8% to 92% of the width in 12% steps (0.08 + 0.12 * 7 = 0.92), at
			// 31.2% of the height.
			jumpingBirds[i].setPosition(((viewport.getWorldWidth() * 0.08f) + (viewport.getWorldWidth() * 0.12f) * i) - jumpingBirds[i].getWidth()/2, (viewport.getWorldHeight() * 0.312f) - jumpingBirds[i].getHeight()/2);
			mainStage.addActor(jumpingBirds[i]);
			jumpingBirds[i].setOrigin(jumpingBirds[i].getWidth()/2, 0);
			jumpingBirds[i].addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(1), Actions.fadeIn(0.5f)));
		}

		// Every 0.2s a random bird jumps, unless it is still animating
		jumpTimer = Timer.schedule(new Timer.Task(){
			// Starts after 0.5s and repeats every 0.2s until jumpTimer is cancelled.
			@Override
			public void run() {
				Random random = new Random();
				int randBird = random.nextInt((7-0) + 1) + 0;
				// The fade-in from the loop counts as an action, so no bird jumps until its fade
				// ends at 1.5s.
				if (jumpingBirds[randBird].hasActions() == false) {
					jumpingBirds[randBird].addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
							Actions.moveBy(0f, jumpingBirds[randBird].getWidth()/2, 0.4f, Interpolation.exp5Out),
							Actions.moveBy(0f, -jumpingBirds[randBird].getWidth()/2, 0.7f, Interpolation.bounceOut)));
				}
			}
		}, 0.5f, 0.2f);
	}

}
