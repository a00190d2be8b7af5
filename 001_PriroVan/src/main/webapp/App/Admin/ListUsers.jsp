<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Users</title></head>
<body>
<p>User <%= request.getParameter("idUser") %> saved.</p>
<% if ("true".equals(request.getParameter("sendPasswordEmail"))) { %><p>The password will be sent by e-mail.</p><% } %>
<a href="User.jsf?idUser=<%= request.getParameter("idUser") %>">Edit the user</a> <a href="User.jsf">New user</a>
</body>
</html>
