/*
 * Plain holder for one row of logolist.csv, filled in field by field by QuizGame.CSVReader.
 */
package zentelix.quiz.pub.trivia.questions.games;

/*
 * Object for the quiz entries.
 */
public class QuizEntry {
    String logoName;
    String clue;
    String filename;
    String repeating;
}
