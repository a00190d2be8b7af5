package PriroVan.bpm.render.view;

/**
 * Custom exception thrown when a form is not renderable
 *
 */
public class NotRendereableException extends Exception {
}
