package PriroVan.bpm.render.model.controls;

/**
 * A grid of a many-to-many relation.
 */
public class JoinGridMM extends JoinGrid {
}
