<%@ page contentType="text/html;charset=UTF-8" import="PriroVan.bpm.render.view.html.HTMLFilterFrame" %>
<% ((HTMLFilterFrame) request.getAttribute("filterFrame")).render(request, out); %>
