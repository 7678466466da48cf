package zentelix.quiz.pub.trivia.questions.games;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameScreen extends BaseScreen {

    /**
     * Static, so the selection is shared by every GameScreen instance and outlives any one screen.
     * It starts at row 1, tile 0. Row is 1 or 2 here, naming answerTileRow1 or answerTileRow2,
     * while the tile number is a 0-based index into that array.
     */
    static int activeAnswerTileRow = 1;
    /**
     * Ranges from 0 to 9 in the handlers below. It is always assigned together with
     * activeAnswerTileRow, never alone.
     */
    static int activeAnswerTileNum = 0;
    /**
     * Every tap handler compares state with this value, and taps on any tile do nothing unless
     * they match. It is static and not final, so changing it moves the gate for all screens at
     * once.
     */
    static int puzzleSolvingState = 1;
    /**
     * Used at indexes 0 to 9 by tileTouches; selected when activeAnswerTileRow is 1.
     */
    AnswerTile[] answerTileRow1;
    /**
     * Used at indexes 0 to 9 by tileTouches; selected when activeAnswerTileRow is 2.
     */
    AnswerTile[] answerTileRow2;
    /**
     * Read when a tap happens, not when listeners are registered. Changing it later enables or
     * disables every handler from tileTouches straight away.
     */
    int state;
    /**
     * Used at indexes 0 to 13 by tileTouches, so it needs at least 14 entries before listeners are
     * registered.
     */
    Tile[] tile;

        /**
         * Registers one press listener per tile image: ten for each answer row and fourteen for
         * the letter tiles. Before this runs, answerTileRow1 and answerTileRow2 must each hold at
         * least 10 non-null tiles and tile at least 14, or it throws. Each call adds a fresh set
         * of listeners, so calling it twice makes every tap run its handler twice.
         */
        private void tileTouches() {
            // The handler reads answerTileRow1[0] through the enclosing screen when the tap
            // happens, not when the listener is attached. If the array or this element is replaced
            // after registration, a tap on this image acts on whatever element sits at index 0
            // then.
            answerTileRow1[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("touchdown state = " +state+ " letter bought = "+answerTileRow1[0].letterBought+" has letter = "+answerTileRow1[0].hasLetter);
                    // A bought tile ignores taps completely: no sound, no letter removal and no
                    // change of selection. The same holds for any tap while state is not the
                    // solving state.
                    if ((answerTileRow1[0].letterBought == false) && (state == puzzleSolvingState)) {
                        // A tile holding a letter is cleared and plays sound 7. An empty tile only
                        // plays sound 8. Either way, the tapped tile becomes the selected one
                        // below.
                        if (answerTileRow1[0].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[0].removeLetter();
                        } else {
                            playSound(8);
                        }
                        // Runs before the row and number are reassigned, so at this point
                        // activeAnswerTileRow and activeAnswerTileNum still hold the previously
                        // selected tile. setActiveAnswerTile below runs only after both new values
                        // are set. Keep this clear, assign, set order in every handler.
                        setNotActiveAnswerTile();
                        // Row numbers here start at 1, unlike the 0-based tile number set next.
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 0;
                        setActiveAnswerTile();
                        System.out.println("Setting answerTileRow1[0]");
                    }
                    // Returning false leaves the event unhandled. This listener then gets no
                    // touchUp or touchDragged for this pointer, and other listeners still see the
                    // press. So the whole action happens on press, not on release, and
                    // ClickListener's clicked() is never reached.
                    return false;
                }
            });

            // Same rules as answerTileRow1[0]; only the index differs. Each handler must use the
            // same index in all three places: the condition, removeLetter and activeAnswerTileNum.
            answerTileRow1[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[1].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[1].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[1].removeLetter();
                        } else {
                           playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 1;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[2].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[2].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[2].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 2;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[3].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[3].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[3].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 3;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[4].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[4].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[4].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 4;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[5].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[5].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[5].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 5;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[6].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[6].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[6].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 6;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[7].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[7].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[7].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 7;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[8].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[8].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[8].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 8;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow1[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow1[9].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow1[9].hasLetter == true) {
                            playSound(7);
                            answerTileRow1[9].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 1;
                        activeAnswerTileNum = 9;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            // Second answer row: same logic as the first, with activeAnswerTileRow set to 2.
            answerTileRow2[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("touchdown state = " +state+ " letter bought = "+answerTileRow2[0].letterBought+" has letter = "+answerTileRow2[0].hasLetter);
                    if ((answerTileRow2[0].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[0].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[0].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        // Must be 2 for every handler attached to answerTileRow2, or the selection
                        // would point into the other row.
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 0;
                        setActiveAnswerTile();
                        System.out.println("Setting answerTileRow2[0]");
                    }
                    return false;
                }
            });

            answerTileRow2[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[1].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[1].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[1].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 1;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[2].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[2].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[2].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 2;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[3].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[3].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[3].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 3;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[4].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[4].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[4].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 4;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[5].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[5].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[5].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 5;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[6].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[6].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[6].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 6;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[7].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[7].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[7].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 7;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[8].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[8].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[8].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 8;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            answerTileRow2[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((answerTileRow2[9].letterBought == false) && (state == puzzleSolvingState)) {
                        if (answerTileRow2[9].hasLetter == true) {
                            playSound(7);
                            answerTileRow2[9].removeLetter();
                        } else {
                            playSound(8);
                        }
                        setNotActiveAnswerTile();
                        activeAnswerTileRow = 2;
                        activeAnswerTileNum = 9;
                        setActiveAnswerTile();
                    }
                    return false;
                }
            });

            // Letter tiles. The index passed to setLetter must equal the array index of the tile
            // whose letter is sent; each handler keeps the two in step by hand.
            tile[0].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A tile already marked played ignores taps, and so does any tap outside the
                    // solving state. tilePlayed is read when the tap happens.
                    if ((tile[0].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        // Always passes false as the third argument from these handlers.
                        setLetter(tile[0].tileLetter,0,false);
                    }
                    return false;
                }
            });

            tile[1].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[1].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[1].tileLetter,1,false);
                    }
                    return false;
                }
            });

            tile[2].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[2].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[2].tileLetter,2,false);
                    }
                    return false;
                }
            });

            tile[3].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[3].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[3].tileLetter,3,false);
                    }
                    return false;
                }
            });

            tile[4].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[4].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[4].tileLetter,4,false);
                    }
                    return false;
                }
            });

            tile[5].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[5].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[5].tileLetter,5,false);
                    }
                    return false;
                }
            });

            tile[6].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[6].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[6].tileLetter,6,false);
                    }
                    return false;
                }
            });

            tile[7].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[7].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[7].tileLetter,7,false);
                    }
                    return false;
                }
            });

            tile[8].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[8].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[8].tileLetter,8,false);
                    }
                    return false;
                }
            });

            tile[9].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[9].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[9].tileLetter,9,false);
                    }
                    return false;
                }
            });

            tile[10].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[10].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[10].tileLetter,10,false);
                    }
                    return false;
                }
            });

            tile[11].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[11].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[11].tileLetter,11,false);
                    }
                    return false;
                }
            });

            tile[12].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[12].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[12].tileLetter,12,false);
                    }
                    return false;
                }
            });

            tile[13].tileImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if ((tile[13].tilePlayed == false) && (state == puzzleSolvingState)) {
                        playSound(6);
                        setLetter(tile[13].tileLetter,13,false);
                    }
                    return false;
                }
            });

        }
}
