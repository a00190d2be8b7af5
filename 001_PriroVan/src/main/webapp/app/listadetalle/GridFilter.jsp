<%@ page contentType="text/html;charset=UTF-8" import="PriroVan.bpm.render.view.html.HTMLFilterFrame,PriroVan.bpm.render.view.html.NameValuePair,PriroVan.bpm.render.model.defs.GridFilterOperation" %>
<% HTMLFilterFrame filterFrame = (HTMLFilterFrame) request.getAttribute("filterFrame"); %>
<input type="hidden" name="h_idrender" value="<%= filterFrame.getIdRender() %>"/>
<input type="hidden" name="h_colIndex" value="<%= filterFrame.getColIndex() %>"/>
<input type="hidden" name="h_newFilter" value="<%= filterFrame.isNewFilter() %>"/>
<select name="operation">
<% for (NameValuePair<GridFilterOperation> operation : filterFrame.getAllowedOperations()) { %>
<option value="<%= operation.getValue().getValue() %>" showValue="<%= operation.getValue().getShowValueControl() %>"<%= operation.getValue() == filterFrame.getOperation() ? " selected" : "" %>><%= operation.getName().replace("<", "&lt;").replace(">", "&gt;") %></option>
<% } %>
</select>
<% filterFrame.render(request, out); %>
