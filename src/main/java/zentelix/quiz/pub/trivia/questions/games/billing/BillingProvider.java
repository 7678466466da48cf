package zentelix.quiz.pub.trivia.questions.games.billing;

/**
 * Module that provides access to the {@link BillingManager}.
 */
public interface BillingProvider {

    /**
     * Callers needing billing depend only on this interface.
     */
    BillingManager getBillingManager();
}
