/*
 * Empty class with no members; BaseScreen creates one instance per screen.
 */
package zentelix.quiz.pub.trivia.questions.games;

public class Constants {

}
