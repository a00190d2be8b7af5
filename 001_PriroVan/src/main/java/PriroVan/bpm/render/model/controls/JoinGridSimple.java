package PriroVan.bpm.render.model.controls;

/**
 * A grid edited in place, with no forms of its own.
 */
public class JoinGridSimple extends JoinGrid {
}
