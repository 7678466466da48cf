package zentelix.quiz.pub.trivia.questions.games;

/*
 * Object for the quiz entries.
 */
public class QuizEntry {
    String country;
    String clue;
    String filename;
    String repeating;
}
