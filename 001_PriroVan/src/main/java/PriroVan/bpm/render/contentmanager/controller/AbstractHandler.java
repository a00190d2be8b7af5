/*
 * Declares the one entry point that every content-manager handler implements to read a servlet
 * request and write its response.
 */
package PriroVan.bpm.render.contentmanager.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractHandler
{

    public AbstractHandler()
    {
    }

    public abstract void processRequest(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse);
}
