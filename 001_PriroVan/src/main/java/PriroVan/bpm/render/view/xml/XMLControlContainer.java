package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.view.ControlRenderContainer;

/**
 * A ControlContainer class use composite pattern to add controls to its children
 */
public abstract interface XMLControlContainer extends ControlRenderContainer
{
}
