/*
 * Six purchase entry points, one per coin pack. QuizGame keeps the implementation in a static
 * field so that screens can start a purchase.
 */
package zentelix.quiz.pub.trivia.questions.games;

public interface PurchaseServices {
    void initiatePurchase1();
    void initiatePurchase2();
    void initiatePurchase3();
    void initiatePurchase4();
    void initiatePurchase5();
    void initiatePurchase6();
}
